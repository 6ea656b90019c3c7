/*
 * Reuses ShapeAdapter's rows and adds a highlight on the selected index. setSelectedPosition moves
 * it and rebinds every row.
 */
package unnamed;

import android.content.Context;

import com.sjh.profilephotomaker.R;

import java.util.ArrayList;

/**
 * The grid of the editor's frame overlays, shown as ShapeAdapter shows shapes; the chosen one is framed.
 */
public class FrameAdapter extends ShapeAdapter {
    /**
     * Defaults to 0, so the first frame is highlighted until another one is chosen.
     */
    public int selectedPosition;

    public FrameAdapter(Context context, ArrayList<LayerItem> items) {
        super(context, items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so this is the last background set on the row.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : android.R.color.transparent);
    }
}
