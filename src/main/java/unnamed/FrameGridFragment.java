/*
 * Shows one category of frame thumbnails from the app's assets in a grid and, on a tap, opens
 * ImagePicker with the chosen frame's global index and its cell count. newInstance sets which
 * category folder under frames to show; onCreateView records fixed picking mode, lists the
 * categories, sizes the grid by screen class and installs FrameAdapter. The adapter maps each
 * folder name to an offset of 24 per part, and that offset both names the thumbnail file and
 * indexes ShapeConfig, so the thumbnail shown and the frame opened stay in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.profilephoto.activities.ImagePicker;
import com.sjh.profilephotomaker.R;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"ValidFragment"})
public class FrameGridFragment extends Fragment {
    // Names listed under the frames asset folder; stays null if listing fails.
    public String[] frameNames;
    public RecyclerView recyclerView;
    public FrameAdapter frameAdapter;
    // Index into frameNames of the category this fragment shows; 0 unless set by newInstance.
    public int frameIndex = 0;

    public static FrameGridFragment newInstance(int position) {
        FrameGridFragment frameGridFragment = new FrameGridFragment();
        frameGridFragment.frameIndex = position;
        return frameGridFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View constraintLayout = inflater.inflate(R.layout.fragment_one, container, false);
        // The frame path picks in fixed mode: as many pictures as the chosen frame has cells.
        new PrefsStore(getActivity()).putValue(ImageUtils.modeKey, ImageUtils.modeFixed);
        this.recyclerView = (RecyclerView) constraintLayout.findViewById(R.id.stickerstoAdd);

        // If listing fails frameNames stays null, and the lookup below then throws inside the
        // second try, so the view is returned with no adapter.
        try {
            frameNames = getActivity().getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Large and extra-large screens get 5 columns, others 4; the layout manager must be
            // set before FrameAdapter is built, because its constructor reads the span count from
            // it.
            boolean isTablet = (requireActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            LinearLayoutManager layoutManager = isTablet ? new GridLayoutManager(getContext(), 5) : new GridLayoutManager(getContext(), 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            this.recyclerView.setLayoutManager(layoutManager);

            // The category is chosen by frameIndex; an out-of-range index throws here and is
            // caught below, leaving the grid empty.
            String categoryName = frameNames[frameIndex];
            Log.i("GridFragmentView", " category : " + categoryName);

            // Each file in the category folder becomes one grid item, so getItemCount equals the
            // folder's file count.
            String[] files = getContext().getAssets().list("frames/" + categoryName);
            frameAdapter = new FrameAdapter(frameNames[frameIndex], files);
            this.recyclerView.setAdapter(frameAdapter);
        } catch (Exception e2) {
        }
        return constraintLayout;
    }

    // Adapter for one category: binds a square thumbnail per item and turns a tap into an
    // ImagePicker launch; itemSize is fixed once at construction.
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public String[] frameFolders;
        public String folderName;
        public int itemSize;

        public FrameAdapter(String categoryName, String[] folders) {
            this.frameFolders = folders;
            this.folderName = categoryName;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = getActivity().getResources().getDisplayMetrics().density;
            // Cell side is the screen width minus 94dp, divided by the grid's column count. For
            // example, 1080px at density 3 with 4 columns gives (1080 - 282) / 4 = 199px, after
            // integer division.
            this.itemSize = (displayMetrics.widthPixels - (int) (density * 94.0f)) / ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item inflates gridframe; its size and image are applied at bind time, not here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridframe, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
            try {
                // Square cell of itemSize on both sides, applied to the RelativeLayout wrapping
                // the image.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, this.itemSize);
                holder.container.setLayoutParams(layoutParams);
                Log.i("GridFragmentView", " foldername : " + this.folderName);

                InputStream imageStream = null;
                try {
                    String name = this.folderName;
                    int match = -1;
                    // The switch on the folder's hashCode, confirmed by equals, turns part_1 to
                    // part_9 into 0 to 8 and part_a10 into 9; any other name keeps -1 and opens no
                    // stream.
                    switch (name.hashCode()) {
                        case -995410203: if (name.equals("part_1")) match = 0; break;
                        case -995410202: if (name.equals("part_2")) match = 1; break;
                        case -995410201: if (name.equals("part_3")) match = 2; break;
                        case -995410200: if (name.equals("part_4")) match = 3; break;
                        case -995410199: if (name.equals("part_5")) match = 4; break;
                        case -995410198: if (name.equals("part_6")) match = 5; break;
                        case -995410197: if (name.equals("part_7")) match = 6; break;
                        case -995410196: if (name.equals("part_8")) match = 7; break;
                        case -995410195: if (name.equals("part_9")) match = 8; break;
                        case 1188549620: if (name.equals("part_a10")) match = 9; break;
                    }
                    // Thumbnail number is position plus 24 times match, so each part holds up to
                    // 24 frames. For example, part_3 at position 5 opens
                    // frames/part_3/thub_53.png.
                    switch (match) {
                        case 0: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + position + ".png"); break;
                        case 1: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 24) + ".png"); break;
                        case 2: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 48) + ".png"); break;
                        case 3: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 72) + ".png"); break;
                        case 4: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 96) + ".png"); break;
                        case 5: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 120) + ".png"); break;
                        case 6: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 144) + ".png"); break;
                        case 7: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 168) + ".png"); break;
                        case 8: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 192) + ".png"); break;
                        case 9: imageStream = getActivity().getAssets().open("frames/" + this.folderName + "/thub_" + (position + 216) + ".png"); break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The stream is closed right after decoding; any exception here, including from
                // close, is caught by the outer catch and leaves the item as bound so far.
                holder.imageView.setImageBitmap(BitmapFactory.decodeStream(imageStream));
                if (imageStream != null) {
                    imageStream.close();
                }
                // The listener captures this item's position; a reused holder is bound again,
                // which installs a new listener with the new position.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int limit = 0;
                        int frameIndex = 0;
                        ShapeConfig config = new ShapeConfig();
                        String name = FrameAdapter.this.folderName;
                        char c = 65535;
                        switch (name.hashCode()) {
                            case -995410203: if (name.equals("part_1")) c = 0; break;
                            case -995410202: if (name.equals("part_2")) c = 1; break;
                            case -995410201: if (name.equals("part_3")) c = 2; break;
                            case -995410200: if (name.equals("part_4")) c = 3; break;
                            case -995410199: if (name.equals("part_5")) c = 4; break;
                            case -995410198: if (name.equals("part_6")) c = 5; break;
                            case -995410197: if (name.equals("part_7")) c = 6; break;
                            case -995410196: if (name.equals("part_8")) c = 7; break;
                            case -995410195: if (name.equals("part_9")) c = 8; break;
                            case 1188549620: if (name.equals("part_a10")) c = 9; break;
                        }
                        // Same 24-per-part offset as the thumbnail: limit is the number of
                        // rectangles in that ShapeConfig entry and frameIndex the global frame
                        // number, so part_3 at position 5 gives frameIndex 53 and the cell count
                        // of entry 53. An unmatched folder leaves both at 0.
                        switch (c) {
                            case 0: limit = config.shapeRects.get(position).size(); frameIndex = position; break;
                            case 1: limit = config.shapeRects.get(position + 24).size(); frameIndex = position + 24; break;
                            case 2: limit = config.shapeRects.get(position + 48).size(); frameIndex = position + 48; break;
                            case 3: limit = config.shapeRects.get(position + 72).size(); frameIndex = position + 72; break;
                            case 4: limit = config.shapeRects.get(position + 96).size(); frameIndex = position + 96; break;
                            case 5: limit = config.shapeRects.get(position + 120).size(); frameIndex = position + 120; break;
                            case 6: limit = config.shapeRects.get(position + 144).size(); frameIndex = position + 144; break;
                            case 7: limit = config.shapeRects.get(position + 168).size(); frameIndex = position + 168; break;
                            case 8: limit = config.shapeRects.get(position + 192).size(); frameIndex = position + 192; break;
                            case 9: limit = config.shapeRects.get(position + 216).size(); frameIndex = position + 216; break;
                        }
                        Intent intent = new Intent(FrameGridFragment.this.getContext(), ImagePicker.class);
                        intent.putExtra("limit", limit);
                        intent.putExtra("frameIndex", frameIndex);
                        FrameGridFragment.this.startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return frameFolders.length;
        }

        /**
         * Holds the thumbnail ImageView and the RelativeLayout sized in onBindViewHolder, both
         * looked up once from the gridframe layout.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout container;

            public FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.categoryimg22);
                container = itemView.findViewById(R.id.rel);
            }
        }
    }
}
