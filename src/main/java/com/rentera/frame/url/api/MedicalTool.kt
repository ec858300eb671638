/*
 * Forwards medical-check requests to an HttpRequestListener. Each method asks the MedicalInterface
 * for the Observable of its endpoint, passes it to doPost with a fixed integer code, and returns
 * this so calls can be chained. The codes run from 301 to 322 in the order the methods appear, one
 * per endpoint. Apart from the Observable, that code is the only value handed to doPost that tells
 * the endpoints apart. Both collaborators come from the constructor and are reused for every call,
 * so one MedicalTool serves any number of requests.
 */
package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener
import okhttp3.RequestBody

class MedicalTool {

    /**
     * Both fields are nullable, though the constructor always sets them non-null. If inter becomes
     * null, observable is null and observable!! throws NullPointerException. If listener becomes
     * null, the ?. call skips doPost along with its observable!!, so nothing is handed on and
     * nothing throws.
     */
    var inter: MedicalInterface?
    var listener: HttpRequestListener?

    constructor(inter: MedicalInterface, listener: HttpRequestListener) {
        this.inter = inter
        this.listener = listener
    }

    fun businessschoollist(params: Map<String, String>): MedicalTool {
        // Building observable sends nothing. The request leaves only when the Observable is
        // subscribed, and this class never subscribes to it itself.
        val observable = inter?.businessschoollist(params)
        // 301 is what marks this result as the school list. A new endpoint needs a code not used
        // in this class, since a repeated code would make two endpoints indistinguishable to
        // anything that keys on it.
        listener?.doPost(301, observable!!)
        // Returning this lets a caller chain requests on one tool. For example,
        // tool.businessschoollist(a).businesshospitallist(b) hands codes 301 and then 302 to
        // doPost, in that order.
        return this
    }

    fun businesshospitallist(params: Map<String, String>): MedicalTool {
        val observable = inter?.businesshospitallist(params)
        listener?.doPost(302, observable!!)
        return this
    }

    /**
     * This is a multipart endpoint, so every value in params, including plain text, must already
     * be wrapped as a RequestBody before the call.
     */
    fun businessreportcreate(params: Map<String, RequestBody>): MedicalTool {
        val observable = inter?.businessreportcreate(params)
        listener?.doPost(303, observable!!)
        return this
    }

    fun businessreportprojectupdateColor(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateColor(params)
        listener?.doPost(304, observable!!)
        return this
    }

    fun businessreportprojectupdateVision(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateVision(params)
        listener?.doPost(305, observable!!)
        return this
    }

    fun businessreportprojectupdateHearing(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateHearing(params)
        listener?.doPost(306, observable!!)
        return this
    }

    fun businessreportprojectupdateFinger(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateFinger(params)
        listener?.doPost(307, observable!!)
        return this
    }

    fun businessreportprojectupdateSquat(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateSquat(params)
        listener?.doPost(308, observable!!)
        return this
    }

    fun businessreportprojectupdateTrunk(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateTrunk(params)
        listener?.doPost(309, observable!!)
        return this
    }

    fun businessreportprojectupdateLegs(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectupdateLegs(params)
        listener?.doPost(310, observable!!)
        return this
    }

    /**
     * The photo upload is multipart like the signature upload below it, so any image goes in as a
     * RequestBody part under the key the caller chooses.
     */
    fun businessreportupdatePhoto(params: Map<String, RequestBody>): MedicalTool {
        val observable = inter?.businessreportupdatePhoto(params)
        listener?.doPost(311, observable!!)
        return this
    }

    fun businessreportupdateAutograph(params: Map<String, RequestBody>): MedicalTool {
        val observable = inter?.businessreportupdateAutograph(params)
        listener?.doPost(312, observable!!)
        return this
    }

    /**
     * 313 is the payment request, and checking whether a report has been paid is a separate
     * endpoint that uses code 317.
     */
    fun businessreportpay(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportpay(params)
        listener?.doPost(313, observable!!)
        return this
    }

    fun businessreportpageMy(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportpageMy(params)
        listener?.doPost(314, observable!!)
        return this
    }

    fun businessreportprojectgetUse(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportprojectgetUse(params)
        listener?.doPost(315, observable!!)
        return this
    }

    fun businessreportcheckVerify(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportcheckVerify(params)
        listener?.doPost(316, observable!!)
        return this
    }

    fun businessreportcheckPay(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportcheckPay(params)
        listener?.doPost(317, observable!!)
        return this
    }

    /**
     * 318 is the form-encoded retest. The portable retest further down uses 322 and takes a
     * RequestBody map instead of Strings.
     */
    fun businessreportretest(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportretest(params)
        listener?.doPost(318, observable!!)
        return this
    }

    fun businessreportshootcreate(params: Map<String, RequestBody>): MedicalTool {
        val observable = inter?.businessreportshootcreate(params)
        listener?.doPost(319, observable!!)
        return this
    }

    fun businessreportshootpageMy(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportshootpageMy(params)
        listener?.doPost(320, observable!!)
        return this
    }

    fun businessreportshootgetUse(params: Map<String, String>): MedicalTool {
        val observable = inter?.businessreportshootgetUse(params)
        listener?.doPost(321, observable!!)
        return this
    }

    /**
     * 322 closes the 301 to 322 range, with each code matching exactly one MedicalInterface
     * method.
     */
    fun businessreportshootretest(params: Map<String, RequestBody>): MedicalTool {
        val observable = inter?.businessreportshootretest(params)
        listener?.doPost(322, observable!!)
        return this
    }
}
