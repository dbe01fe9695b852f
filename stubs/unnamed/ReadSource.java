// Stand-in for a stream relay's byte source: read returns the next chunk, empty when none is ready.
package unnamed;

public interface ReadSource {
    byte[] read() throws Exception;
}
