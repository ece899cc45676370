package com.solmelio.gansu.common.net.request.param;

/**
 * GET 以查询参数发送，POST 以表单发送，POSTFILE 以 multipart 发送字段和文件，DOWNLOAD 把应答写入文件
 */
public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
