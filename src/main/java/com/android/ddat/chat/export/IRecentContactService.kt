package com.android.ddat.chat.export

/**
 * The chat's recent contacts, looked up through the service registry (written from its caller, the
 * event share dialog, which only looks it up: it takes the recent list as empty).
 */
interface IRecentContactService
