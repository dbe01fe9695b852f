// Stand-in for the Firestore SDK's ViewSnapshot: the documents a query produced.
package unnamed;

public class QueryResponse {
}
