/*
 * Bundles the service API, its config and a ServiceBridge built from this holder; the bridge is
 * created while service is still unassigned.
 */
package ignite;

import ignitebinder.ServiceBridge;

import igniteconfig.IgniteConfig;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class ServiceHolder
{
    public IIgniteServiceAPI service;
    public IgniteConfig config;
    public ServiceBridge encoder;

    public ServiceHolder(IIgniteServiceAPI serviceApi, IgniteConfig igniteConfig)
    {
        config = igniteConfig;
        encoder = new ServiceBridge(this);
        service = serviceApi;
    }
}
