/*
 * Looks up cards by id; get and getCard just forward to findById.
 */
package app.data;

/**
 * Finds cards by id.
 */
public interface CardIndex {
    Card findById(int id);

    default Card get(int id) {
        return findById(id);
    }

    default Card getCard(int id) {
        return findById(id);
    }
}
