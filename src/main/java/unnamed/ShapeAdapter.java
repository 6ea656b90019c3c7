/*
 * Binds each LayerItem to a holder by decoding its imagePath from the app's assets into the
 * holder's ImageView. Taps go to one settable listener together with the item's current position.
 * The list is kept by reference, not copied, so the caller changes it and then notifies the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The grid of the editor's shape stickers: each item shows the asset picture at its path.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ItemHolder> {
    public final Context context;
    public final ArrayList<LayerItem> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShapeAdapter(Context context, ArrayList<LayerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Decoded synchronously on each bind; try-with-resources closes the stream. A missing
        // asset clears the picture, so a recycled holder never keeps the previous item's image.
        try (InputStream in = context.getAssets().open(items.get(position).imagePath)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            holder.image.setImageBitmap(null);
        }
        // The position is read when tapped, not when bound, so a moved item reports where it is
        // now and a removed one reports NO_POSITION, -1. Without a listener, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.layerImage);
        }
    }
}
