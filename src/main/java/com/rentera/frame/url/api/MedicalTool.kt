package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener
import okhttp3.RequestBody

/**
 * Wraps each MedicalInterface call and hands the resulting Observable to the listener together
 * with a fixed number for that endpoint. Every method returns this, so calls can be chained.
 */
class MedicalTool {

    /**
     * Both fields are nullable, though the constructor always sets them non-null. If inter becomes
     * null, ep is null and ep!! throws NullPointerException. If listener becomes null, the ?. call
     * skips doPost along with its ep!!, so nothing is handed on and nothing throws.
     */
    var inter: MedicalInterface?
    var listener: HttpRequestListener?

    constructor(inter: MedicalInterface, listener: HttpRequestListener) {
        this.inter = inter
        this.listener = listener
    }

    fun businessschoollist(params: Map<String, String>): MedicalTool {
        // Building ep sends nothing. The request leaves only when the Observable is subscribed,
        // and this class never subscribes to it itself.
        val ep = inter?.businessschoollist(params)
        // Apart from the Observable, this number is the only value given to doPost, so it is what
        // identifies the endpoint to the listener.
        listener?.doPost(301, ep!!)
        return this
    }

    fun businesshospitallist(params: Map<String, String>): MedicalTool {
        val ep = inter?.businesshospitallist(params)
        listener?.doPost(302, ep!!)
        return this
    }

    /**
     * The map must hold at least one part, or building the multipart body fails when the request
     * is made.
     */
    fun businessreportcreate(params: Map<String, RequestBody>): MedicalTool {
        val ep = inter?.businessreportcreate(params)
        listener?.doPost(303, ep!!)
        return this
    }

    fun businessreportprojectupdateColor(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateColor(params)
        listener?.doPost(304, ep!!)
        return this
    }

    fun businessreportprojectupdateVision(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateVision(params)
        listener?.doPost(305, ep!!)
        return this
    }

    fun businessreportprojectupdateHearing(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateHearing(params)
        listener?.doPost(306, ep!!)
        return this
    }

    fun businessreportprojectupdateFinger(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateFinger(params)
        listener?.doPost(307, ep!!)
        return this
    }

    fun businessreportprojectupdateSquat(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateSquat(params)
        listener?.doPost(308, ep!!)
        return this
    }

    fun businessreportprojectupdateTrunk(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateTrunk(params)
        listener?.doPost(309, ep!!)
        return this
    }

    fun businessreportprojectupdateLegs(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectupdateLegs(params)
        listener?.doPost(310, ep!!)
        return this
    }

    fun businessreportupdatePhoto(params: Map<String, RequestBody>): MedicalTool {
        val ep = inter?.businessreportupdatePhoto(params)
        listener?.doPost(311, ep!!)
        return this
    }

    fun businessreportupdateAutograph(params: Map<String, RequestBody>): MedicalTool {
        val ep = inter?.businessreportupdateAutograph(params)
        listener?.doPost(312, ep!!)
        return this
    }

    fun businessreportpay(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportpay(params)
        listener?.doPost(313, ep!!)
        return this
    }

    fun businessreportpageMy(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportpageMy(params)
        listener?.doPost(314, ep!!)
        return this
    }

    fun businessreportprojectgetUse(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportprojectgetUse(params)
        listener?.doPost(315, ep!!)
        return this
    }

    fun businessreportcheckVerify(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportcheckVerify(params)
        listener?.doPost(316, ep!!)
        return this
    }

    fun businessreportcheckPay(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportcheckPay(params)
        listener?.doPost(317, ep!!)
        return this
    }

    fun businessreportretest(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportretest(params)
        listener?.doPost(318, ep!!)
        return this
    }

    fun businessreportshootcreate(params: Map<String, RequestBody>): MedicalTool {
        val ep = inter?.businessreportshootcreate(params)
        listener?.doPost(319, ep!!)
        return this
    }

    fun businessreportshootpageMy(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportshootpageMy(params)
        listener?.doPost(320, ep!!)
        return this
    }

    fun businessreportshootgetUse(params: Map<String, String>): MedicalTool {
        val ep = inter?.businessreportshootgetUse(params)
        listener?.doPost(321, ep!!)
        return this
    }

    fun businessreportshootretest(params: Map<String, RequestBody>): MedicalTool {
        val ep = inter?.businessreportshootretest(params)
        listener?.doPost(322, ep!!)
        return this
    }
}
