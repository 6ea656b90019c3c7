/*
 * Process-wide cache of one ProtoSchema per message class, built on first request by
 * DefaultSchemaFactory.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentMap<Class<?>, ProtoSchema<?>> schemaCache = new ConcurrentHashMap();
    public final ProtoSchemaFactory schemaFactory;

    public SchemaRegistry() {
        schemaFactory = new DefaultSchemaFactory();
    }

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public final <T> ProtoSchema<T> getSchema(Class<T> cls) {
        ProtoUtil.checkNotNull(cls, "messageType");
        ProtoSchema schema = this.schemaCache.get(cls);
        if (schema == null) {
            schema = this.schemaFactory.createSchema(cls);
            ProtoUtil.checkNotNull(cls, "messageType");
            ProtoUtil.checkNotNull(schema, "schema");
            // Two threads may build a schema for the same class at once; putIfAbsent keeps the
            // first one stored and returns it to the other, so all callers share one schema per
            // class.
            ProtoSchema existing = this.schemaCache.putIfAbsent(cls, schema);
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }
}
