/*
 * Keeps key/value pairs in insertion order in two parallel lists. A key is found by scanning the
 * key list from the front, so put, get and remove each take time linear in the entry count. put
 * replaces a value in place, which keeps every key unique and at its first position. getKey and
 * getValue read entries by position, from 0 to size() - 1.
 */
package rui.prop;

import java.util.ArrayList;
import java.util.List;

import rui.debug.DebugFlags;
import rui.util.ObjectUtils;

/**
 * 按插入顺序保存键值对, 通过线性查找定位 key
 */
public class PropMap<T extends Integer> {

    /**
     * Entry i is mKeys[i] paired with mValues[i]. Every change touches both lists at the same
     * index.
     */
    private List<T> mKeys = new ArrayList<>();
    private List<Object> mValues = new ArrayList<>();

    public PropMap() {
    }

    /**
     * 和 HashMap 处理一致, 如果 key 存在替换值
     */
    public void put(T key, Object value) {
        int index = indexOf(key);
        // put(3,a), put(5,b), put(3,c) leaves keys [3,5] and values [c,b].
        if (index >= 0) {
            mValues.set(index, value);
        } else {
            mKeys.add(key);
            mValues.add(value);
        }
    }

    /**
     * @return key 不存在时返回 null
     */
    public Object get(T key) {
        int index = indexOf(key);
        if (index >= 0) {
            return mValues.get(index);
        }
        return null;
    }

    /**
     * @return true 移除成功
     * false 未找到该键值对
     */
    public boolean remove(T key) {
        int index = indexOf(key);
        if (index >= 0) {
            // Later entries shift down by one, so positions read before the remove no longer
            // match.
            mKeys.remove(index);
            mValues.remove(index);
            return true;
        }
        return false;
    }

    /**
     * @return 键值对数目
     */
    public int size() {
        int keySize = mKeys.size();
        // A length mismatch throws only when debug flags are on.
        if (keySize != mValues.size() && DebugFlags.isEnabled()) {
            throw new IllegalStateException("mKeyList must as long as mValueList");
        }
        return keySize;
    }

    public T getKey(int index) {
        if (index >= size()) {
            if (DebugFlags.isEnabled()) {
                throw new IllegalStateException("index must be smaller than list size");
            }
            return null;
        }
        return mKeys.get(index);
    }

    public Object getValue(int index) {
        if (index >= size()) {
            if (DebugFlags.isEnabled()) {
                throw new IllegalStateException("index must be smaller than list size");
            }
            return null;
        }
        return mValues.get(index);
    }

    private int indexOf(T key) {
        for (int i = 0, size = mKeys.size(); i < size; i++) {
            if (ObjectUtils.equal(key, mKeys.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
