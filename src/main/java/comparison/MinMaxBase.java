package comparison;

/**
 * Base of the min/max helper facade MinMaxKt; it holds no members of its own.
 */
public class MinMaxBase {
}
