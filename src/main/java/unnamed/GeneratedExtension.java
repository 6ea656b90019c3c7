package unnamed;

/**
 * An extension of a message type, as a registry holds it.
 */
public class GeneratedExtension<ContainingType, Type> {
}
