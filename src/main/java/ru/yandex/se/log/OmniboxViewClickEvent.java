package ru.yandex.se.log;

/** Событие, выполняемое при взаимодействии (клике) с контролами омниборка. */
public interface OmniboxViewClickEvent extends ScopedUiEvent {
  /** \brief Отображение элемента управления. */
  public OmniboxViewType view();
  
  /** @deprecated Use {@link #view()} */
  @Deprecated
  public OmniboxViewType getView();
}
