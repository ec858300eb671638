/*
 * Posts an EventBusBean to the default EventBus, and its Bundle holds an integer code under
 * "type". Callers go through instance, which builds the single object on first access because the
 * constructor is private.
 */
package com.rentera.frame.tool.event

import android.os.Bundle
import org.greenrobot.eventbus.EventBus

//操作事件工具类EventBusTool EventBus
class EventBusTool private constructor() {

    /**
     * 发送事件，类型存于 "type"
     */
    fun Send(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        EventBus.getDefault().post(EventBusBean(bundle))
    }

    fun Send(type: Int, data: Bundle) {
        // Writes into the caller's own Bundle and replaces any existing "type", so subscribers
        // receive that same Bundle object.
        data.putInt("type", type)
        EventBus.getDefault().post(EventBusBean(data))
    }

    companion object {

        private var eventBusTool: EventBusTool? = null

        //单例
        val instance: EventBusTool
            get() {
                if (eventBusTool == null) {
                    eventBusTool = EventBusTool()
                }
                return eventBusTool ?: throw NullPointerException()
            }
    }
}
