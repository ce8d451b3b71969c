package com.android.ddat.chat.export

/**
 * The chat's recent contacts, looked up through the service registry (the
 * event share dialog only looks it up: it takes the recent list as empty).
 */
interface IRecentContactService
