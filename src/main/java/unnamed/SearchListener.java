package unnamed;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.SearchResponse;

import java.util.UUID;

/** Interface to handle response content */
public interface SearchListener {

  /** Receives a response; on failure {@code response} is {@code null} and {@code errorCode}
   * tells the reason. */
  void onResponse(int errorCode, SearchResponse response);

  void onMetaInfo(MetaInfo info);

  /**
   * Hands over the storage that the parser fills for the given request.
   */
  void onRequestState(UUID requestId, ResponseStorage storage);
}
