package crashreporting;

/**
 * Where a listener for breadcrumb events is registered.
 */
public interface BreadcrumbRegistry {
    void registerHandler(BreadcrumbListener breadcrumbListener);
}
