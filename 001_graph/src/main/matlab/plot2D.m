function plot2D(x, y)
% PLOT2D Opens a new figure and draws y against x as a line.
%   Arguments given as text, as the command line gives them ('[0 1 2 3]'),
%   are turned into numbers first.
    if ischar(x)
        x = str2num(x);
    end
    if ischar(y)
        y = str2num(y);
    end
    figure;
    plot(x, y);
end
