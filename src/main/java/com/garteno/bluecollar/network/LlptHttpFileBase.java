/*
 * Request contract extending LlptHttpBase with a list of FileItem entries.
 */
package com.garteno.bluecollar.network;

import java.util.List;

public interface LlptHttpFileBase<T> extends LlptHttpBase<T> {
    List<FileItem> GetFileList();
}
