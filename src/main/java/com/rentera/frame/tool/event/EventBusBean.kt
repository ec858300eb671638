/*
 * Wraps a Bundle, in which EventBusTool stores the event code under the "type" key.
 */
package com.rentera.frame.tool.event

import android.os.Bundle

class EventBusBean(val data: Bundle)
