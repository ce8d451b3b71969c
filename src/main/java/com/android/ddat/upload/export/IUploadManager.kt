/*
 * Declares the upload contract: suspend calls upload one file, several files, or a video with its
 * image, each giving an UploadCallback or null; cancelUpload acts by path.
 */
package com.android.ddat.upload.export

interface IUploadManager {

    /**
     * 上传文件
     * @param path 需要上传的文件本地路径
     * @param listener 上传状态回调
     */
    suspend fun uploadFile(path: String, listener: IUploadListener?=null): UploadCallback?

    /**
     * 上传多个文件
     * @param paths 需要上传的文件本地路径
     * @param listener 上传状态回调
     */
    suspend fun uploadFiles(paths: List<String>, listener: IUploadListener?=null): UploadCallback?

    /**
     * 上传视频和视频封面图
     */
    suspend fun uploadVideoWithQn(videoPath: String, imagePath: String): UploadCallback?

    /**
     * 取消上传任务
     * @param path 需要取消的任务地址
     */
    fun cancelUpload(path: String)

    fun removeUploadListener(listener: IUploadListener)

}
