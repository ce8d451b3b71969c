/*
 * Dispatches clicks from the "me" fragment's views to MeFragment's static handlers. The integer
 * chosen when the listener is built selects one of twenty-five branches, so one class serves every
 * tappable view on that screen. The handler receives both the fragment and the clicked view, and
 * this class keeps no other state.
 */
package com.tornerex.diantu.ui.personal.me;

import android.view.View;

public final class MeClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MeFragment fragment;
    @Override
    public final void onClick(View view) {
        // Codes are matched exactly. Several features have two adjacent codes whose handler names
        // differ only by "Button" or "Click": for example, 1 and 2 both concern fans, and 5 and 6
        // both concern likes. Pick the code that matches the handler you want.
        switch (switching_field) {
            case 0:
                MeFragment.onLoginClick(fragment, view);
                break;
            case 1:
                MeFragment.onFansButtonClick(fragment, view);
                break;
            case 2:
                MeFragment.onFansClick(fragment, view);
                break;
            case 3:
                MeFragment.onScoreEntryClick(fragment, view);
                break;
            case 4:
                MeFragment.onScoreRowClick(fragment, view);
                break;
            case 5:
                MeFragment.onLikesButtonClick(fragment, view);
                break;
            case 6:
                MeFragment.onLikesClick(fragment, view);
                break;
            case 7:
                MeFragment.onTaskCenterClick(fragment, view);
                break;
            case 8:
                MeFragment.onShareClick(fragment, view);
                break;
            case 9:
                MeFragment.onShareButtonClick(fragment, view);
                break;
            case 10:
                MeFragment.onSettingsClick(fragment, view);
                break;
            case 11:
                MeFragment.onSettingsButtonClick(fragment, view);
                break;
            // Code 12 is the only branch whose handler name pairs hiding the guide with a
            // permission check. Reusing it for a plain click would also trigger that check.
            case 12:
                MeFragment.onHideGuideAndCheckPermission(fragment, view);
                break;
            case 13:
                MeFragment.onAccountClick(fragment, view);
                break;
            case 14:
                MeFragment.onAccountButtonClick(fragment, view);
                break;
            case 15:
                MeFragment.onMessageClick(fragment, view);
                break;
            case 16:
                MeFragment.onMessageButtonClick(fragment, view);
                break;
            case 17:
                MeFragment.onFollowingClick(fragment, view);
                break;
            case 18:
                MeFragment.onFollowButtonClick(fragment, view);
                break;
            // Guide codes run from 19 to 23 for dismissal and steps one to four. Step five has no
            // case of its own and is reached by 24 or by any other unlisted value, such as 25 or
            // -1.
            case 19:
                MeFragment.onGuideDismissed(fragment, view);
                break;
            case 20:
                MeFragment.onGuideStepOneClick(fragment, view);
                break;
            case 21:
                MeFragment.onGuideStepTwoClick(fragment, view);
                break;
            case 22:
                MeFragment.onGuideStepThreeClick(fragment, view);
                break;
            case 23:
                MeFragment.onGuideStepFourClick(fragment, view);
                break;
            default:
                MeFragment.onGuideStepFiveClick(fragment, view);
                break;
        }
    }

    /**
     * Both fields are final, so a listener's target and code cannot change once it is attached.
     */
    public MeClickListener(MeFragment meFragment, int i) {
        this.switching_field = i;
        this.fragment = meFragment;
    }
}
