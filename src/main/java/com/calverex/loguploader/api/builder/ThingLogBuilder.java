package com.calverex.loguploader.api.builder;

/** A log record builder of the log uploader's contract (LogUploaderService); nothing builds one here. */
public class ThingLogBuilder {
}
