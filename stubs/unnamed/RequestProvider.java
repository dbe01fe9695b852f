// Stand-in for a document-database client's remote store: the backend its transactions use.
package unnamed;

public class RequestProvider {
    public final RequestConfig config;

    public RequestProvider(RequestConfig config) {
        this.config = config;
    }
}
