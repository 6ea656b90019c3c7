/*
 * Renders each photo filter by drawing the photo's original bitmap into a new bitmap through a
 * ColorMatrixColorFilter built from one FILTERS row. The constructor binds a horizontal list of
 * filter names to filterList and keeps the adapter as its callback, so every applyFilter call also
 * moves the list's highlight. applyFilter remembers the mask view it was given, and list taps
 * reuse that view and its original bitmap. applyFilter must therefore run before the list is first
 * tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.sjh.profilephotomaker.R;

/**
 * The editor's photo filters: colour matrices that Android draws itself. It lists them in the
 * activity's filterList, whose adapter is its callback; applyFilter draws a photo's original bitmap
 * through one of them and puts the result and its position on the mask view, and a tap on the
 * list applies that filter to the mask view applyFilter was last given.
 */
public class FilterManager {
    /**
     * Each row is a 4x5 colour matrix read row by row. The rows give output red, green, blue and
     * alpha, each made from input R, G, B and A times the weights plus the fifth value as an
     * offset, clamped to 0..255. Inverting a red of 200 gives -200 + 255 = 55. Grey maps pure red
     * (255, 0, 0) to about 76 on all three channels.
     */
    public static final float[][] FILTERS = {
            // 0: the photo as it is
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 1: grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2: sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3: inverted
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};
    public final Activity activity;
    public Callback callback;
    public EditingMaskImageView maskView;

    public interface Callback {
        void selectFilter(int position);
    }

    public FilterManager(Activity activity) {
        this.activity = activity;
        FilterAdapter adapter = new FilterAdapter();
        // filterList must already be in the activity's layout, so construct this after
        // setContentView.
        RecyclerView filterList = activity.findViewById(R.id.filterList);
        filterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);
        callback = adapter;
    }

    public void applyFilter(EditingMaskImageView view, Bitmap original, int position) {
        maskView = view;
        // A fresh bitmap of the same size; the original is only read.
        Bitmap filtered = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // position indexes FILTERS, so it must be in 0..3.
        paint.setColorFilter(new ColorMatrixColorFilter(FILTERS[position]));
        new Canvas(filtered).drawBitmap(original, 0, 0, paint);
        view.setFilteredBitmap(filtered);
        view.setFilteredPosition(position);
        if (callback != null) {
            callback.selectFilter(position);
        }
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements Callback {
        /**
         * Items are counted by FILTERS, so this array needs at least as many names as there are
         * filters.
         */
        public final String[] filterNames = activity.getResources().getStringArray(R.array.editor_filter_names);
        /**
         * Starts at 0, so the first filter is framed before any filter is chosen.
         */
        public int selectedFilter;

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the RecyclerView gives the row default layout params.
            @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_recycle_layout, null);
            return new FilterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.filterName.setText(filterNames[position]);
            // Each filter starts from the original bitmap, so filters replace each other.
            holder.itemView.setOnClickListener(v -> applyFilter(maskView, maskView.getOriginalBitmap(), position));
            if (selectedFilter == position) {
                holder.highlightLayout.setBackgroundResource(R.drawable.image_border);
            } else {
                holder.highlightLayout.setBackgroundColor(0);
            }
        }

        @Override
        public int getItemCount() {
            return FILTERS.length;
        }

        @Override
        public void selectFilter(int position) {
            selectedFilter = position;
            // Rebinds every row, which moves the border from the old selection to the new one.
            notifyDataSetChanged();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout highlightLayout;
            public TextView filterName;

            public FilterViewHolder(View itemView) {
                super(itemView);
                filterName = (TextView) itemView.findViewById(R.id.txt_effect);
                highlightLayout = (RelativeLayout) itemView.findViewById(R.id.backtoHighlight);
            }
        }
    }
}
