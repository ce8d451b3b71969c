package com.android.ddat.chat

import com.android.ddat.chat.export.IRecentContactService
import com.didi.drouter.annotation.Service

/** IRecentContactService of the chat module (the event share dialog looks it up). */
@Service(function = [IRecentContactService::class], cache = 2)
class RecentContactServiceImpl : IRecentContactService
