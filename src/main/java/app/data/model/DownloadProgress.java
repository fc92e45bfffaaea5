package app.data.model;

/**
 * Fields are public, so the accessors are optional paths. page and totalPages have setters only.
 * lastPage, firstIndex and lastIndex have getters only.
 */
public class DownloadProgress {
  public int page;
  public int totalPages;

  public void setPage(int page) {
    this.page = page;
  }

  public void setTotalPages(int totalPages) {
    this.totalPages = totalPages;
  }

  public int getLastPage() {
    return lastPage;
  }

  public void setBytesRead(long bytesRead) {
    this.bytesRead = bytesRead;
  }

  public int getFirstIndex() {
    return firstIndex;
  }

  public int lastPage;
  public int firstIndex;
  public int lastIndex;

  public void setRetries(int retries) {
    this.retries = retries;
  }

  public long bytesRead;
  public int retries;

  public int getLastIndex() {
    return lastIndex;
  }
}
