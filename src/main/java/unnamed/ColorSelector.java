/*
 * Shows one image per name in a RecyclerView row, each name resolved at bind time to a drawable of
 * the app's package. The selection lives in selectedPosition. setSelectedPosition and
 * selectDrawable change it and rebind every row, and onBindViewHolder frames the row whose index
 * matches it. A tap goes to the listener with the row's current adapter position, and a tap never
 * changes the selection by itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.util.Arrays;

/**
 * A row of the drawables with the given names (the text backgrounds "tt1".."tt17"). A tap goes to
 * the item listener; the selected one is framed, and a position outside the list frames none.
 */
public class ColorSelector extends RecyclerView.Adapter<ColorSelector.ItemHolder> {
    public final Context context;
    public final String[] names;
    /**
     * -1 matches no index, so nothing is framed until a selection is made.
     */
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public ColorSelector(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void selectDrawable(String name) {
        // indexOf gives -1 for a name that is not in the array, and that clears the frame.
        setSelectedPosition(Arrays.asList(names).indexOf(name));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_style, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getIdentifier returns 0 when no drawable has that name.
        holder.image.setImageResource(context.getResources().getIdentifier(names[position], "drawable", context.getPackageName()));
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : android.R.color.transparent);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it stays right after rows move. It is
                // RecyclerView.NO_POSITION while a row is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.styleImage);
        }
    }
}
