/*
 * Wraps a SceneSource in a SceneSourceMapper and returns it as an ItemMapper.
 */
package app.factory;

public abstract class SceneFactory {

    public static final ItemMapper create(SceneSource resources) {
        return new SceneSourceMapper(resources);
    }
}
