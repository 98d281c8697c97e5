package app.config;

/**
 * The loaded backend configuration that RConfig holds; callers read it as a ServerConfig.
 */
public interface Backend {
}
