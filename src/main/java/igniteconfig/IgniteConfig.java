package igniteconfig;

/**
 * Settings a ServiceHolder keeps beside its Ignite service.
 */
public class IgniteConfig {
}
