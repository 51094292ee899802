package collect;

/**
 * Base of the collection helpers.
 */
public class CollectionsBase {
}
