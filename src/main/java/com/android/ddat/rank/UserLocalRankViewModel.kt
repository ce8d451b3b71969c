/*
 * The rank screen's state (SocialRankActivity and its pages): one ranking list a page
 * type (null = all users, "local" = the user's city), and the city of the local ranking, which the
 * screen's header shows.
 */
package com.android.ddat.rank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.social.api.SocialRepository
import com.android.ddat.social.request.UserRankRequest
import com.tornerex.common.base.model.BaseEntity
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.launch

/**
 * Every field is nullable with a default, so a partly filled reply still parses. integral is text,
 * not a number.
 */
data class RankUserEntity(
    val userId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val integral: String? = null
) : BaseEntity

/**
 * Both fields are optional. queryRank treats a missing list as empty and ignores a missing or
 * empty city.
 */
data class UserRankResponse(val city: String? = null, val list: List<RankUserEntity>? = null) : BaseEntity

class UserLocalRankViewModel : BaseViewModel() {
    private val mRepository by lazy { SocialRepository() }

    private val _city = MutableLiveData<String>()
    val city: LiveData<String> = _city

    /**
     * The key is the type with null turned into "", so null and "" share one list.
     */
    private val ranks = HashMap<String, MutableLiveData<List<RankUserEntity>>>()

    /**
     * getOrPut creates the LiveData on first request. A page that observes before querying, or
     * queries before observing, gets the same instance either way.
     */
    fun rank(type: String?): LiveData<List<RankUserEntity>> = ranks.getOrPut(type ?: "") { MutableLiveData() }

    fun queryRank(type: String?) {
        // The cast holds because rank() only ever stores MutableLiveData values.
        val list = rank(type) as MutableLiveData
        viewModelScope.launch {
            try {
                // The user id comes from local storage and is empty when none is saved.
                val response = mRepository.userRank(UserRankRequest(DataStoreUtils.readStringData("user_id", ""), type ?: ""))
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    if (body.success) {
                        // The result field is decrypted first and then parsed. If parsing yields
                        // null, the list is emptied.
                        val result = JsonUtils.fromJsonT(AesEncode.desEncrypt(body.result), UserRankResponse::class.java)
                        list.value = result?.list ?: emptyList()
                        // Only the local ranking names a city.
                        if (type == "local" && !result?.city.isNullOrEmpty()) _city.value = result?.city
                    } else {
                        // When the server reports failure, the list keeps its previous value and
                        // only errorMessage changes.
                        errorMessage.value = body.message
                    }
                } else {
                    response.errorBody()?.let { errorMessage.value = stream2String(it) }
                }
            } catch (e: Exception) {
                // Any exception, including a failure to decrypt or parse, is reported through
                // noNetworkMessage.
                noNetworkMessage.value = e.message
            }
        }
    }
}
