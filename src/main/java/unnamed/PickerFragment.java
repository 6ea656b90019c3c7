/*
 * Queries MediaStore for image IDs, newest first, and turns each into a content URI string for a
 * three-column grid. The same PictureAdapter class also drives the activity's horizontal strip
 * over picker.selectedImages. Grid adapters are built with picks true, so a tap appends the URI to
 * that shared list and tells the strip adapter about the insert. The fragment must be hosted by
 * ImagePicker, since it casts the activity.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.myproject.profilephoto.activities.ImagePicker;

import java.util.ArrayList;

/**
 * The gallery page of ImagePicker: the device's pictures, newest first, three a row. A tapped
 * picture's URI joins the picker's selectedImages, shown in its horizontal strip.
 */
public class PickerFragment extends Fragment {
    public PictureAdapter stripAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not an ImagePicker.
        ImagePicker picker = (ImagePicker) requireActivity();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ArrayList<String> pictures = new ArrayList<>();
        try (Cursor cursor = picker.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return null; try-with-resources skips closing a null resource, and the
            // loop check avoids using it.
            while (cursor != null && cursor.moveToNext()) {
                // Appends the row ID to the collection URI, giving one content URI per image.
                pictures.add(ContentUris.withAppendedId(images, cursor.getLong(0)).toString());
            }
        }

        // The strip adapter holds the activity's own selectedImages list, so appends to that list
        // are the strip's data.
        stripAdapter = new PictureAdapter(picker.selectedImages, picker.getImageSize(), false);
        // The fragment sets up a RecyclerView owned by the activity, replacing its layout manager
        // and adapter each time the view is created.
        picker.horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(picker, RecyclerView.HORIZONTAL, false));
        picker.horizontalRecyclerView.setAdapter(stripAdapter);

        RecyclerView grid = new RecyclerView(picker);
        grid.setLayoutManager(new GridLayoutManager(picker, 3));
        // Each grid cell is a third of the screen width, so three fit across.
        grid.setAdapter(new PictureAdapter(pictures, getResources().getDisplayMetrics().widthPixels / 3, true));
        return grid;
    }

    public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> uris;
        public int size;
        /**
         * picks is true only for the grid; strip items get no click handler.
         */
        public boolean picks;

        public PictureAdapter(ArrayList<String> uris, int size, boolean picks) {
            this.uris = uris;
            this.size = size;
            this.picks = picks;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Cells are square, size by size pixels.
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A 2 pixel padding on every side gives a gap between pictures.
            view.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String uri = uris.get(position);
            Glide.with(holder.itemView).load(Uri.parse(uri)).into((ImageView) holder.itemView);
            if (picks) {
                holder.itemView.setOnClickListener(v -> {
                    ArrayList<String> selected = ((ImagePicker) requireActivity()).selectedImages;
                    // No duplicate check is made, so tapping the same picture twice adds it twice.
                    selected.add(uri);
                    // The new item is always at the end, so the insert position is size - 1.
                    stripAdapter.notifyItemInserted(selected.size() - 1);
                });
            }
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }
}
