/*
 * Declares how serializers are registered: factory functions for classes and interfaces, and a
 * fixed serializer for a subtype under a polymorphic base.
 */
package serial.registry;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface SerializerRegistry {

    void registerClass(KClass type, Function1 serializerFactory);

    void registerInterface(KClass type, Function1 serializerFactory);

    void registerPolymorphic(KClass baseClass, KClass subType, KSerializer serializer);
}
