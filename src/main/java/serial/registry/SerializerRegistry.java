package serial.registry;

import serial.factory.SerializerFactory;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

/**
 * Registration points keyed by KClass. A polymorphic entry pairs a base class with one subtype's
 * serializer.
 */
public interface SerializerRegistry {

    void registerClass(KClass type, SerializerFactory serializerFactory);

    void registerInterface(KClass type, SerializerFactory serializerFactory);

    void registerPolymorphic(KClass baseClass, KClass subType, KSerializer serializer);
}
