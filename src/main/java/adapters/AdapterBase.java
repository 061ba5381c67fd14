/*
 * A list on a RecyclerView whose rows are all inflated from one layout and bound to items by a
 * holder class. AdapterBase sets a vertical LinearLayoutManager and passes the listener and item
 * changes to its ItemAdapter. ItemAdapter finds the holder class by reflection and calls its bind
 * for each row. A click reaches the listener through the row's OnClickListener, which reads the
 * listener field only when the click happens, so the listener can be set or replaced at any time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Joins a RecyclerView to an ItemAdapter: a vertical list whose rows report their clicks. */
public class AdapterBase<T, VH extends AdapterBase.ItemViewHolder<T>> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position, View view, RecyclerView.ViewHolder holder);
    }

    private final ItemAdapter<T, VH> adapter;

    public AdapterBase(RecyclerView recyclerView, ItemAdapter<T, VH> adapter) {
        this(recyclerView, adapter, true);
    }

    /**
     * False turns nested scrolling off for the list; the two-argument constructor passes true.
     */
    public AdapterBase(RecyclerView recyclerView, ItemAdapter<T, VH> adapter, boolean nestedScrolling) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setNestedScrollingEnabled(nestedScrolling);
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        adapter.onItemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    /**
     * The list is kept as passed, not copied, and every row is bound again; a null list shows as
     * empty.
     */
    public void updateItems(List<T> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        protected void bind(T item) {
        }

        /**
         * The adapter calls this form. By default it drops the position and calls bind(item), so a
         * holder overrides whichever form it needs.
         */
        protected void bind(T item, int position) {
            bind(item);
        }
    }

    public static class ItemAdapter<T, VH extends ItemViewHolder<T>> extends RecyclerView.Adapter<VH> {
        private final int layoutRes;
        protected List<T> items = new ArrayList<>();
        public OnItemClickListener<T> onItemClickListener;

        public ItemAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public List<T> getItems() {
            return items;
        }

        public T getItem(int position) {
            return items.get(position);
        }

        /** Reports a click on the holder's row to the listener. */
        public void bindClickListener(VH holder) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so the item matches the row's current place
                // after inserts or moves; NO_POSITION, while a change is pending, drops the click.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(getItem(position), position, v, holder);
                }
            });
        }

        public void initViewHolder(VH holder) {
            bindClickListener(holder);
        }

        /** Creates the holder class named as this adapter's second type argument. */
        @SuppressWarnings("unchecked")
        protected VH onCreateViewHolder(View itemView, int viewType) {
            // The holder class is read from the generic superclass. The adapter's class must
            // therefore extend ItemAdapter directly with a concrete holder class, as in class A
            // extends ItemAdapter<Item, Row>; otherwise a cast here throws.
            Type type = getClass().getGenericSuperclass();
            Class<VH> holderClass = (Class<VH>) ((ParameterizedType) type).getActualTypeArguments()[1];
            try {
                // A non-static inner holder takes its enclosing instance first, and this adapter
                // is passed as that instance, so the holder must be declared inside the adapter's
                // class.
                if (holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<VH> c = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    c.setAccessible(true);
                    return c.newInstance(this, itemView);
                }
                Constructor<VH> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return c.newInstance(itemView);
            } catch (ReflectiveOperationException e) {
                // A missing (View) constructor, or one that throws, fails row creation with an
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent still
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return onCreateViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.bind(getItem(position), position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
