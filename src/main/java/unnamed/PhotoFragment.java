/*
 * Builds a four-column RecyclerView whose adapter numbers its items from 1 and loads each with
 * Glide from a URL made from url, path and the number. setup must run before the view is created,
 * because the adapter reads count, url and path. A tap sends whatever bitmap Glide has already
 * shown to the LoadListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * One page of the sticker panel: the count stickers of one category, loaded from
 * url/path/N.png (N from 1); a tap hands the sticker's bitmap to the load listener.
 */
public class PhotoFragment extends Fragment {
    public String path;
    public int count;
    public Context context;
    public String url;
    public LoadListener listener;

    public interface LoadListener {
        void onLoaded(Bitmap bitmap);
    }

    public void setup(String path, int count, Context context, String url) {
        this.path = path;
        this.count = count;
        this.context = context;
        this.url = url;
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        // Four columns; item heights are fixed by onCreateViewHolder.
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        BitmapLoader.dpToPx(parent.getContext(), 80)));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                // Example: url "u", path "p" and position 0 load "u/p/1.png".
                Glide.with(image).load(url + "/" + path + "/" + (position + 1) + ".png").into(image);
                image.setOnClickListener(v -> {
                    // A tap before Glide sets a BitmapDrawable, or with no listener set, does
                    // nothing.
                    if (listener != null && image.getDrawable() instanceof BitmapDrawable) {
                        listener.onLoaded(((BitmapDrawable) image.getDrawable()).getBitmap());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The item count is fixed by setup; nothing here changes it afterwards.
                return count;
            }
        });
        return grid;
    }
}
