/*
 * Generic one-argument callback that receives a value of type T.
 */
package app.cardactions;

public interface ValueConsumer<T> {

    void accept(T t);
}
