package unnamed;

/**
 * An extension of a message type, as a registry holds it.
 */
public class gy4<ContainingType, Type> {
}
