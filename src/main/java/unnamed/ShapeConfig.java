package unnamed;

import java.util.ArrayList;

public class ShapeConfig {
    /**
     * Each shapeRects entry is one frame's list of rectangles, and shapeNames at the same index
     * names them. Index 0 is the round one-picture frame; indexes 1 to 3 hold 2, 3 and 4 plain
     * cells (name "0": no mask), side by side or two by two.
     */
    public ArrayList<ArrayList<float[]>> shapeRects = new ArrayList<>();
    public ArrayList<ArrayList<String>> shapeNames = new ArrayList<>();

    public ShapeConfig() {
        initDefaults();
    }

    public final void initDefaults() {
        ArrayList shape_1 = new ArrayList<>();
        float[] item1 = {0.055F, 0.055F, 0.9F, 0.9F};
        shape_1.add(item1);
        shapeRects.add(shape_1);
        ArrayList<String> name_1 = new ArrayList<>();
        name_1.add("round_shape");
        shapeNames.add(name_1);

        addPlainFrame(new float[]{0.02F, 0.02F, 0.47F, 0.96F},
                new float[]{0.51F, 0.02F, 0.47F, 0.96F});
        addPlainFrame(new float[]{0.02F, 0.02F, 0.3F, 0.96F},
                new float[]{0.35F, 0.02F, 0.3F, 0.96F},
                new float[]{0.68F, 0.02F, 0.3F, 0.96F});
        addPlainFrame(new float[]{0.02F, 0.02F, 0.47F, 0.47F},
                new float[]{0.51F, 0.02F, 0.47F, 0.47F},
                new float[]{0.02F, 0.51F, 0.47F, 0.47F},
                new float[]{0.51F, 0.51F, 0.47F, 0.47F});
    }

    /**
     * Adds a frame of the given cells, each named "0" (no mask).
     */
    private void addPlainFrame(float[]... cells) {
        ArrayList<float[]> rects = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (float[] cell : cells) {
            rects.add(cell);
            names.add("0");
        }
        shapeRects.add(rects);
        shapeNames.add(names);
    }
}
