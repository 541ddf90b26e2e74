/*
 * Stand-in for dsbridge's CompletionHandler (the library is not served): how an asynchronous
 * bridge method hands its answer back to the page's callback.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
