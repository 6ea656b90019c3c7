package unnamed;

/**
 * The editor's saved state; the editor keeps a field of this type but stores nothing in it.
 */
public class EditorState {
}
