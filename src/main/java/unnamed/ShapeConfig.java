package unnamed;

import java.util.ArrayList;

public class ShapeConfig {
    /**
     * Each shapeRects entry is one frame's list of rectangles, and shapeNames at the same index
     * names them. Only index 0 is filled here.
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
    }
}
