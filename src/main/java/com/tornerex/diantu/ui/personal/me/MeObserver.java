/*
 * Serves as a LiveData-style Observer for MeFragment. Each new value is cast to the type its
 * handler expects and passed to the static handler chosen by the construction code. One instance
 * watches one source, so the code must match the type that source emits.
 */
package com.tornerex.diantu.ui.personal.me;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.UserInfo;
import com.tornerex.diantu.data.bean.request.AdmireRequest;
import com.tornerex.diantu.data.bean.response.DynamicResponse;
import com.tornerex.diantu.data.bean.response.ScrawlResponse;

public final class MeObserver implements Observer {
    public final int switching_field;
    public final MeFragment fragment;
    @Override
    public final void onChanged(Object obj) {
        // The casts decide what each code accepts: codes 0 and 2 to 6 take a String, 1 takes a
        // UserInfo, 7 a ScrawlResponse and 8 an AdmireRequest. A value of another type throws
        // ClassCastException, while null passes through every cast to the handler.
        switch (switching_field) {
            case 0:
                MeFragment.onSwitchToTabOne(fragment, (String) obj);
                break;
            case 1:
                MeFragment.onUserInfoLoaded(fragment, (UserInfo) obj);
                break;
            case 2:
                MeFragment.onClearUserInfoSignal(fragment, (String) obj);
                break;
            case 3:
                MeFragment.onLogoutSignal(fragment, (String) obj);
                break;
            case 4:
                MeFragment.onShowLoadingSignal(fragment, (String) obj);
                break;
            case 5:
                MeFragment.onCancelLoadingSignal(fragment, (String) obj);
                break;
            case 6:
                MeFragment.onUserInfoRefreshSignal(fragment, (String) obj);
                break;
            case 7:
                MeFragment.onScrawlRefresh(fragment, (ScrawlResponse) obj);
                break;
            case 8:
                MeFragment.onRewardNumAdd(fragment, (AdmireRequest) obj);
                break;
            // Any code not listed, such as 9 or 42, treats the value as a DynamicResponse.
            default:
                MeFragment.onDynamicRefresh(fragment, (DynamicResponse) obj);
                break;
        }
    }

    public MeObserver(MeFragment meFragment, int i) {
        this.switching_field = i;
        this.fragment = meFragment;
    }
}
