package crashreporting;

/**
 * Listens for breadcrumb events.
 */
public interface BreadcrumbListener {
}
