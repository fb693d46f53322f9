package com.xuexiang.xrouter.launcher;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xrouter.facade.service.SerializationService;

/**
 * Stand-in for XRouter's service lookup. The one service the app asks for, SerializationService,
 * writes JSON with fastjson; any other type has no service (null).
 */
public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();
    private static final SerializationService SERIALIZATION = JSON::toJSONString;

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        return service == SerializationService.class ? (T) SERIALIZATION : null;
    }
}
