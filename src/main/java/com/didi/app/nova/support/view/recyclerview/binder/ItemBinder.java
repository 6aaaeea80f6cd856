package com.didi.app.nova.support.view.recyclerview.binder;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.decoration.BaseDecoration;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes and fills the rows of one item type in a list; the adapter picks the binder by the item's
 * class ({@link #bindDataType()}).
 */
public abstract class ItemBinder<T, VH extends ItemViewHolder<T>> {
    private final List<BaseDecoration> decorations = new ArrayList<>();

    public ItemBinder() {
    }

    public ItemBinder(BaseDecoration decoration) {
        addDecorator(decoration);
    }

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(VH holder, T item);

    /**
     * The item class this binder shows; by default the first type argument of the subclass.
     */
    public Class bindDataType() {
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        // Climbs to the first parameterized superclass, so a binder two levels below ItemBinder
        // still resolves; that class's first type argument is taken.
        while (!(type instanceof ParameterizedType) && c.getSuperclass() != null) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // e.g. FooBinder extends ItemBinder<Foo, FooHolder> gives Foo.
            if (arg instanceof Class) {
                return (Class) arg;
            }
            if (arg instanceof ParameterizedType) {
                // A generic item type such as List<String> gives List.
                return (Class) ((ParameterizedType) arg).getRawType();
            }
        }
        // A type variable or no type argument gives Object, which accepts any non-null item.
        return Object.class;
    }

    /**
     * True when this binder shows the item; by default when the item is of {@link #bindDataType()}.
     */
    public boolean canBindData(Object item) {
        // Null is never accepted.
        return item != null && bindDataType().isInstance(item);
    }

    public void addDecorator(BaseDecoration decoration) {
        if (decoration != null) {
            decorations.add(decoration);
        }
    }

    public List<BaseDecoration> getDecorators() {
        return decorations;
    }

    public void getItemOffsets(Rect outRect, View child, int position, int edgeFlags) {
        // Each decoration starts from an empty rect and its offsets are added onto outRect, so two
        // 2px dividers give a 4px bottom.
        Rect one = new Rect();
        for (BaseDecoration d : decorations) {
            one.setEmpty();
            d.getItemOffsets(one, child, position, edgeFlags);
            outRect.left += one.left;
            outRect.top += one.top;
            outRect.right += one.right;
            outRect.bottom += one.bottom;
        }
    }

    public void onDraw(Canvas c, RecyclerView parent, View child, int position, int edgeFlags) {
        for (BaseDecoration d : decorations) {
            d.onDraw(c, parent, child, position, edgeFlags);
        }
    }

    @SuppressWarnings("unchecked")
    final void bindHolder(ItemViewHolder holder, Object item) {
        // The item is set before bind, so bind can read holder.getItem().
        holder.setItem(item, this);
        bind((VH) holder, (T) item);
    }

    /**
     * Fills a row (called by the adapter).
     */
    public static void bindRow(ItemBinder binder, ItemViewHolder holder, Object item) {
        binder.bindHolder(holder, item);
    }
}
