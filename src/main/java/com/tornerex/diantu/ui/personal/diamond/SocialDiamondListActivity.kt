package com.tornerex.diantu.ui.personal.diamond

import com.tornerex.diantu.ui.personal.score.ScoreActivity

/**
 * The social build's balance list (PersonalInfoPageManager.startBalanceActivity opens it in that
 * build). The code holds one balance list,
 * ScoreActivity (income and expenditure records), so this screen is that list.
 */
class SocialDiamondListActivity : ScoreActivity()
