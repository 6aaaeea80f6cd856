package rui.prop;

/**
 * 持有一个可读取和更新的值.
 *
 * @param <T> 值的类型
 */
public interface ValueHolder<T> {

    /**
     * Replaces the held value; get returns it afterwards.
     */
    void update(T next);

    T get();
}
