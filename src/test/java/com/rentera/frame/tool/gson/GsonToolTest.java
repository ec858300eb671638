/*
 * Checks that GsonTool.INSTANCE.getGson turns raw server JSON into the wrapper beans. A DataBean
 * holds one object as its data, and a DataListBean holds a page with totalRow and a list. The
 * second and third arguments name the wrapper class and the element class. The tests pass 0 as the
 * last argument with DataBean and 1 with DataListBean.
 */
package com.rentera.frame.tool.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentera.amedical.bean.MedicalOrder;
import com.rentera.amedical.bean.Version;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.bean.DataListBean;

import org.junit.Test;

/** Server replies parsed the way the pages parse them. */
public class GsonToolTest {

    @Test
    public void parsesAnObjectReply() {
        // The nested data object fills Version's version, force and url; url is parsed but not
        // checked.
        DataBean<Version> bean = GsonTool.INSTANCE.getGson(
                "{\"code\":200,\"ok\":true,\"msg\":\"\",\"data\":{\"version\":\"1.2.0\",\"force\":true,\"url\":\"/apk\"}}",
                DataBean.class, Version.class, 0);
        assertTrue(bean.ok);
        assertEquals("1.2.0", bean.data.version);
        assertTrue(bean.data.force);
    }

    @Test
    public void parsesAPageOfAList() {
        DataListBean<MedicalOrder> bean = GsonTool.INSTANCE.getGson(
                "{\"code\":200,\"ok\":true,\"data\":{\"totalRow\":3,\"pageNumber\":2,"
                        + "\"list\":[{\"id\":7,\"name\":\"张三\",\"status\":3,\"shootStatus\":null}]}}",
                DataListBean.class, MedicalOrder.class, 1);
        // totalRow is read from the reply, not counted: it is 3 although the list holds a single
        // order.
        assertEquals(3, bean.data.totalRow);
        MedicalOrder order = bean.data.list.get(0);
        assertEquals(7, order.id);
        assertEquals("张三", order.name);
        // A JSON null must come out as null, which holds only while shootStatus is a reference
        // type; a primitive field could never equal null here.
        assertEquals(null, order.shootStatus);
    }
}
