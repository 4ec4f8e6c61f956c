package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Shows a list of mixed item types. Each item is bound by the first factory whose type the item
 * is an instance of; the factory's index is the view type.
 */
public class TypedViewHolderAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> implements Filterable {

    private final List<ViewHolderFactory<?>> factories;
    private final StableIdsGenerator<? super T> idsGenerator;
    private final Function2<? super CharSequence, ? super List<? extends T>, ? extends List<? extends T>> filterFunction;
    private List<T> items = new ArrayList<>();
    private Filter filter;

    private TypedViewHolderAdapter(List<ViewHolderFactory<?>> factories,
                                   StableIdsGenerator<? super T> idsGenerator,
                                   Function2<? super CharSequence, ? super List<? extends T>, ? extends List<? extends T>> filterFunction) {
        this.factories = factories;
        this.idsGenerator = idsGenerator;
        this.filterFunction = filterFunction;
        setHasStableIds(idsGenerator != null);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces all items and redraws the whole list.
     */
    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces all items and notifies only the rows that changed, comparing items with equals.
     */
    public void updateItems(List<T> items) {
        List<T> oldItems = this.items;
        this.items = new ArrayList<>(items);
        DiffUtil.calculateDiff(new ListDiffCallback<>(oldItems, this.items)).dispatchUpdatesTo(this);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IllegalStateException for an item no factory was added for.
     */
    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        for (int i = 0; i < factories.size(); i++) {
            if (factories.get(i).getViewHolderType().isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No view holder factory for " + item);
    }

    @Override
    public long getItemId(int position) {
        if (idsGenerator == null) {
            return RecyclerView.NO_ID;
        }
        return idsGenerator.getId(items.get(position), position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ItemViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (ItemViewHolder<T>) factories.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Filters with the function given to the builder; without one, every query keeps all items.
     * Created once, because the filter keeps the unfiltered items between queries.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter<>(this, (query, dataSet) -> filterFunction == null
                    ? dataSet
                    : filterFunction.invoke(query, dataSet));
        }
        return filter;
    }

    public static class Builder<T> {

        private final List<ViewHolderFactory<?>> factories = new ArrayList<>();
        private StableIdsGenerator<? super T> idsGenerator;
        private Function2<? super CharSequence, ? super List<? extends T>, ? extends List<? extends T>> filterFunction;

        /**
         * Factories are tried in the order they were added.
         */
        public Builder<T> add(ViewHolderFactory<? extends T> factory) {
            factories.add(factory);
            return this;
        }

        public Builder<T> add(Function2<? super CharSequence, ? super List<? extends T>, ? extends List<? extends T>> filterFunction) {
            this.filterFunction = filterFunction;
            return this;
        }

        public Builder<T> withStableIds(StableIdsGenerator<? super T> idsGenerator) {
            this.idsGenerator = idsGenerator;
            return this;
        }

        public TypedViewHolderAdapter<T> build() {
            return new TypedViewHolderAdapter<>(new ArrayList<>(factories), idsGenerator, filterFunction);
        }
    }
}
